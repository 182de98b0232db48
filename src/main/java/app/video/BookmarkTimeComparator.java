/*
 * Orders bookmarks by markPosition, ascending, for sorting bookmark lists. A null bookmark counts
 * as position 0. Long.compare avoids the overflow that subtracting two long positions could cause.
 */
package app.video;

import app.player.model.Bookmark;

import java.util.Comparator;

public final class BookmarkTimeComparator implements Comparator {
   public BookmarkTimeComparator() {
   }

   @Override
   public final int compare(Object first, Object second) {
      Bookmark firstBookmark = (Bookmark)first;
      Bookmark secondBookmark = (Bookmark)second;
      long secondPosition = 0L;
      long firstPosition;
      if (firstBookmark != null) {
         firstPosition = firstBookmark.markPosition;
      } else {
         firstPosition = 0L;
      }

      if (secondBookmark != null) {
         secondPosition = secondBookmark.markPosition;
      }

      return Long.compare(firstPosition, secondPosition);
   }
}
