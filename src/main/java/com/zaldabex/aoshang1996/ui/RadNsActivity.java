/*
 * Plain page showing its title and launch extras, and nothing more.
 */
package com.zaldabex.aoshang1996.ui;

public class RadNsActivity extends PlainActivity {
}
