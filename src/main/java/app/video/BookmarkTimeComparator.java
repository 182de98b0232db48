package app.video;

import app.model.Bookmark;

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
         firstPosition = firstBookmark.position;
      } else {
         firstPosition = 0L;
      }

      if (secondBookmark != null) {
         secondPosition = secondBookmark.position;
      }

      return Long.compare(firstPosition, secondPosition);
   }
}
