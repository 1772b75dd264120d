/*
 * Callback that receives the new long value each time a picker's value changes.
 */
package pl.telderix.truefootball3.dialogs;

public interface IPickerDialog {
    void onValueChanged(final long value);
}
