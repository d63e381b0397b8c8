/*
 * Bundles an int array that starts with ten slots and a separate count field.
 */
package com.dornetia.mojodroid.http;

class IntBuffer
{
  int items[] = new int[10];
  int count;
}
