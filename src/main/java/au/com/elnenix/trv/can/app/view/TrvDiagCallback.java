/*
 * A single no-argument action run by TrvDiag on confirm, close or cancel.
 */
package au.com.elnenix.trv.can.app.view;

public interface TrvDiagCallback {
    public void call();
}
