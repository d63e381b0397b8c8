/*
 * Holds one parsed debug command: a name and its raw argument text.
 */
package com.dornetia.mojodroid.debug;

public class Command {
    public String name;
    public String argument;
}
