/*
 * Abstract StringCallback that adds no members of its own, so subclasses must supply its methods.
 */
package app.prirorix.com;

public abstract class ApiCallback implements StringCallback {

}
