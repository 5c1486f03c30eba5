package app.prirorix.com;

/**
 * Holds only a final reference to the given NewsReadingFragment.
 */
final class NewsReadingHolder {

    NewsReadingHolder(NewsReadingFragment parent)
    {
        fragment = parent;
    }
    
      final NewsReadingFragment fragment;

}
