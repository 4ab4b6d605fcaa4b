/* Stand-in for db4o's EmbeddedConfiguration (db4o is not served by any registry): the settings handed
 * to Db4oEmbedded.openFile; this stand-in has none. */
package com.db4o.config;

public class EmbeddedConfiguration {
}
