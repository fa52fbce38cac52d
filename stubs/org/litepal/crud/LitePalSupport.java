/*
 * Replacement for LitePal (org.litepal), which no registry we reach serves: the base class of the
 * entities that org.litepal.LitePal stores in SQLite.
 */
package org.litepal.crud;

public class LitePalSupport {
}
