/*
 * Declares an interface with no methods, so implementing it adds no behaviour or contract.
 */
package com.melrarex.dangjian_qth.data.finders;

public interface ILearnFinder {
}
