/*
 * Plain page that displays only its title and launch extras.
 */
package com.zaldabex.aoshang1996.ui;

public class LoginDH19Activity extends PlainActivity {
}
