/*
 * Holds a single ImageView_News reference, set once in the constructor.
 */
package app.prirorix.com;

final class NewsReference {
    final ImageView_News news;
    
    NewsReference(final ImageView_News news) {
        this.news = news;
    }
}
