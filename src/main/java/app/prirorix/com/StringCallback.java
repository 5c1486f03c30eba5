/*
 * Callback that delivers a single string result to its implementer.
 */
package app.prirorix.com;

public interface StringCallback
{

    void onResult(String s);
}
