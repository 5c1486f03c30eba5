/*
 * Plain holder for a title, a body and a selection flag that starts false.
 */
package app.prirorix.com;

public final class BioEntry
{
    public String body;
    public boolean selected = false;
    public String title;
}
