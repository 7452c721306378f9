package com.selletec.yellowduck.utils;

import java.util.regex.Pattern;

public class Validator {

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    private static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";

    /**
     * An ID card number: 15 digits, or 17 digits and a digit or X.
     */
    private static final String REGEX_ID_CARD = "(^\\d{15}$)|(^\\d{17}([0-9]|X|x)$)";

    public static boolean isMobile(String mobile) {
        return mobile != null && Pattern.matches(REGEX_MOBILE, mobile);
    }

    public static boolean isIDCard(String idCard) {
        return idCard != null && Pattern.matches(REGEX_ID_CARD, idCard);
    }
}
