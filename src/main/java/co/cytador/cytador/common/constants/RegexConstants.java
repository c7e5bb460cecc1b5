/*
 * Holds input validation patterns with their error messages: mobile numbers starting 07 or 7, and
 * five-digit codes.
 */
package co.cytador.cytador.common.constants;

public class RegexConstants {
    public static final String PHONE_REGEX = "^(07[\\d]{8,12}|7[\\d]{7,11})$";
    public static final String PHONE_MESSAGE = "Invalid Mobile Number";
    public static final String VALIDATION_CODE_REGEX = "\\d{5}";
    public static final String VALIDATION_CODE_MESSAGE = "Code must be 5 digits";
}
