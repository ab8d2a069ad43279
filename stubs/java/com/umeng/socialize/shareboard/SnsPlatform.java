/** Stand-in for Umeng's social SDK (not served): an entry of the share board. */
package com.umeng.socialize.shareboard;

public class SnsPlatform {
    public String mKeyword;
}
