/* Stand-in for bm PhotoView's Info (not served by any registry): where an image sits on the
 * screen, for PhotoView.animaFrom/animaTo. The app has no thumbnail positions and passes only null,
 * so it holds nothing. */
package com.bm.library;

public class Info {
}
