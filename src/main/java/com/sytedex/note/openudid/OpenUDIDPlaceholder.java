/*
 * Empty package-private class with no fields or methods.
 */
package com.sytedex.note.openudid;

class OpenUDIDPlaceholder
{
}
