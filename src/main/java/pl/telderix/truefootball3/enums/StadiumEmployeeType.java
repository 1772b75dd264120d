/*
 * Areas of stadium staff: shop, security, maintenance, gastronomy and tours.
 */
package pl.telderix.truefootball3.enums;

public enum StadiumEmployeeType {

    SHOP,
    SECURITY,
    MAINTENANCE,
    GASTRONOMY,
    TOURS

}
