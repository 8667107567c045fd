/*
 * Plain page with no behaviour beyond showing its title and extras.
 */
package com.zaldabex.aoshang1996.ui;

public class NorthActivity extends PlainActivity {
}
