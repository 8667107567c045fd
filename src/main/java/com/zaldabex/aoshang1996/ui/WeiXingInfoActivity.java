/*
 * Plain page showing only its title and the launch extras.
 */
package com.zaldabex.aoshang1996.ui;

public class WeiXingInfoActivity extends PlainActivity {
}
