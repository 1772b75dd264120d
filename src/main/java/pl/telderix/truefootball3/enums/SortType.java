/*
 * Squad sort key: order by position or by selection order.
 */
package pl.telderix.truefootball3.enums;

public enum SortType {

    BY_POSITION,
    BY_SELECTION

}
