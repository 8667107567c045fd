/*
 * Plain page that shows only its title and any launch extras.
 */
package com.zaldabex.aoshang1996.ui;

public class Hori19ntalActivity extends PlainActivity {
}
