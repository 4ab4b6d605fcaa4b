/*
 * One-method callback through which a caller receives an installed or not-installed result as a
 * boolean.
 */
package com.branevia.util;

public interface InstallReceiverListener {
	/**未安装返回false，已安装为true*/
	void notifyInstallState(boolean isinstalled);



}
