/* Stand-in for db4o's ObjectSet (db4o is not served by any registry): the result of a query, walked
 * with hasNext()/next(). */
package com.db4o;

public interface ObjectSet<T> {

    boolean hasNext();

    T next();
}
