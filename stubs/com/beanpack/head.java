// Stand-in for the outside com.beanpack key library, which no registry serves: only what
// baseScript calls.
package com.beanpack;

public class head {
    public static final String version = "stand-in (stubs/, not the real library)";
}
