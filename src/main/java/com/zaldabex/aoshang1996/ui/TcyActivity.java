/*
 * Plain page that shows its title and launch extras and nothing else.
 */
package com.zaldabex.aoshang1996.ui;

public class TcyActivity extends PlainActivity {
}
