/*
 * Holds the app's error codes as string constants in one object. Each value is two four-digit
 * groups joined by an underscore, and each name is E followed by those digits, so E01010001 holds
 * "0101_0001". IGNORE breaks that format. The toWithErrorCode extension appends a code to a
 * message, giving "message(code)". Because that extension is declared inside the object, callers
 * need ErrorCode in scope before they can call it on a String, for example through an import of
 * ErrorCode.toWithErrorCode or a with(ErrorCode) block.
 */
package jp.quatenex.linemanga.android.data.error

/**
 * Every member is a const val, so each value is inlined at compile time into the code that reads
 * it. A changed value reaches a caller only when that caller is recompiled as well.
 */
object ErrorCode {

    /**
     * The values are strings, not numbers, so leading zeros such as the first 0 in "0101_0001" are
     * kept. Matching a code means comparing strings, not parsing them.
     */
    const val E01010001 = "0101_0001"
    const val E01010002 = "0101_0002"
    const val E01010003 = "0101_0003"
    const val E01010004 = "0101_0004"
    /**
     * Numbers within a group skip values. Here 0005 has no constant between 0004 and 0006, so a
     * new code cannot be worked out by counting the constants above it.
     */
    const val E01010006 = "0101_0006"
    const val E01010007 = "0101_0007"
    const val E01010008 = "0101_0008"
    const val E01019999 = "0101_9999"

    const val E02010001 = "0201_0001"

    const val E02020001 = "0202_0001"
    const val E02020002 = "0202_0002"
    const val E02020003 = "0202_0003"
    const val E02020004 = "0202_0004"
    const val E02020005 = "0202_0005"
    const val E02020006 = "0202_0006"
    const val E02020007 = "0202_0007"
    const val E02020008 = "0202_0008"
    const val E02020009 = "0202_0009"
    const val E02020010 = "0202_0010"
    const val E02020011 = "0202_0011"
    const val E02020012 = "0202_0012"
    const val E02020013 = "0202_0013"
    const val E02020014 = "0202_0014"
    const val E02020015 = "0202_0015"
    const val E02020016 = "0202_0016"
    const val E02020017 = "0202_0017"

    const val E03010001 = "0301_0001"

    const val E03020001 = "0302_0001"
    const val E03020002 = "0302_0002"
    const val E03020003 = "0302_0003"
    const val E03020004 = "0302_0004"
    const val E03020005 = "0302_0005"
    const val E03020006 = "0302_0006"
    const val E03020007 = "0302_0007"

    const val E03029999 = "0302_9999"

    const val E04010001 =  "0401_0001"

    const val E05010001 = "0501_0001"
    const val E05020001 = "0502_0001"
    const val E05020002 = "0502_0002"

    const val E06010001 = "0601_0001"
    const val E06010002 = "0601_0002"

    const val E06020001 = "0602_0001"
    const val E06020002 = "0602_0002"
    const val E06030001 = "0603_0001"
    const val E06040001 = "0604_0001"
    const val E06040002 = "0604_0002"
    const val E06050001 = "0605_0001"

    const val E07010001 = "0701_0001"
    const val E07010002 = "0701_0002"
    const val E07020001 = "0702_0001"

    const val E08010001 = "0801_0001"
    const val E08010002 = "0801_0002"
    const val E08010003 = "0801_0003"
    const val E08010004 = "0801_0004"
    const val E08010005 = "0801_0005"
    const val E08010007 = "0801_0007"
    const val E08010008 = "0801_0008"
    const val E08010009 = "0801_0009"
    const val E08010010 = "0801_0010"
        /**
         * In these six codes the second group changes in its middle digits, 0106 up to 0606, not
         * in its last ones. The name still copies the value's digits unchanged.
         */
        const val E08010106 = "0801_0106"
        const val E08010206 = "0801_0206"
    const val E08010306 = "0801_0306"
    const val E08010406 = "0801_0406"
    const val E08010506 = "0801_0506"
    const val E08010606 = "0801_0606"

    const val E08020001 = "0802_0001"
    const val E08020002 = "0802_0002"
    const val E08020003 = "0802_0003"
    const val E08020007 = "0802_0007"
    const val E08020008 = "0802_0008"
    const val E08020009 = "0802_0009"

    const val E09010001 = "0901_0001"
    const val E09010002 = "0901_0002"
    const val E09010003 = "0901_0003"
    const val E09010004 = "0901_0004"
    const val E09010005 = "0901_0005"
    const val E09010006 = "0901_0006"
    const val E09010007 = "0901_0007"
    const val E09010008 = "0901_0008"

    const val E14010001 = "1401_0001"

    const val E15010001 = "1501_0001"
    const val E15010002 = "1501_0002"

    const val E16010001 = "1601_0001"
    const val E16010002 = "1601_0002"
    const val E16010003 = "1601_0003"

    const val E17010001 = "1701_0001"
    const val E17010002 = "1701_0002"
    const val E17010003 = "1701_0003"

    /**
     * This name keeps the underscore, so callers reference it as ErrorCode.E1902_0001, not in the
     * E19020001 form that the other names follow.
     */
    const val E1902_0001 = "1902_0001"

    const val E20010001 = "2001_0001"

    const val E21010001 = "2101_0001"

    const val E22010001 = "2201_0001"

    const val E23010001 = "2301_0001"
    const val E23010002 = "2301_0002"
    const val E23010003 = "2301_0003"
    const val E23010004 = "2301_0004"

    const val E24010001 = "2401_0001"

    const val E25010001 = "2501_0001"

    const val E26010001 = "2601_0001"

    const val E27010001 = "2701_0001"

    const val E28010001 = "2801_0001"

    const val E29010001 = "2901_0001"
    const val E29010002 = "2901_0002"
    const val E29010003 = "2901_0003"

    const val E30010001 = "3001_0001"
    const val E30010002 = "3001_0002"
    const val E30010003 = "3001_0003"

    const val E31010001 = "3101_0001"
    const val E31020001 = "3102_0001"
    const val E31030001 = "3103_0001"

    const val E32010001 = "3201_0001"
    const val E32010002 = "3201_0002"
    const val E32010003 = "3201_0003"
    const val E32010004 = "3201_0004"
    const val E32010005 = "3201_0005"
    const val E32010006 = "3201_0006"
    const val E32010007 = "3201_0007"
    const val E32010008 = "3201_0008"
    const val E32010011 = "3201_0011"
    const val E32010012 = "3201_0012"
    const val E32010013 = "3201_0013"
    const val E32010014 = "3201_0014"
    const val E32010015 = "3201_0015"

    const val E32020001 = "3202_0001"
    const val E32020002 = "3202_0002"

    const val E33010001 = "3301_0001"

    const val E34010001 = "3401_0001"

    const val E35010001 = "3501_0001"

    /**
     * Here the first group ends in 00, as in 3600_0001. The name still mirrors the value exactly,
     * giving E36000001.
     */
    const val E36000001 = "3600_0001"

    const val E37000001 = "3700_0001"
    const val E37010001 = "3701_0001"

    const val E38000001 = "3800_0001"
    const val E38010001 = "3801_0001"

    const val E39000001 = "3900_0001"
    const val E39010001 = "3901_0001"

    const val E40010001 = "4001_0001"
    const val E40010002 = "4001_0002"

    const val E41010001 = "4101_0001"
    
    const val E42010001 = "4201_0001"
    const val E42020001 = "4202_0001"
    const val E42020002 = "4202_0002"
    const val E42020003 = "4202_0003"
    const val E42020004 = "4202_0004"
    const val E42020005 = "4202_0005"
    const val E42030001 = "4203_0001"
    
    const val E43010001 = "4301_0001"

    const val E44010001 = "4401_0001"

    const val E45010001 = "4501_0001"
    const val E45020001 = "4502_0001"
    const val E45030001 = "4503_0001"

    const val E46010001 = "4601_0001"
    const val E46010002 = "4601_0002"
    const val E46010003 = "4601_0003"
    const val E46010004 = "4601_0004"
    const val E46020001 = "4602_0001"
    const val E46020002 = "4602_0002"
    const val E46020003 = "4602_0003"
    const val E46030001 = "4603_0001"

    const val E46040001 = "4604_0001"
    const val E46040002 = "4604_0002"
    const val E46040003 = "4604_0003"
    const val E46050001 = "4605_0001"
    const val E46050002 = "4605_0002"
    const val E46050003 = "4605_0003"
    const val E46050004 = "4605_0004"

    const val E47010001 = "4701_0001"

    const val E48010001 = "4801_0001"
    const val E48020001 = "4802_0001"

    const val E49010001 = "4901_0001"

    const val E50010001 = "5001_0001"

    const val E52010001 = "5201_0001"

    /**
     * This is the only value that is not digits. It equals the text "IGNORE", so passing it to
     * toWithErrorCode yields "message(IGNORE)", not a numeric code in parentheses.
     */
    const val IGNORE = "IGNORE"

    /** Appends the error code in parentheses, e.g. "message(0101_0001)". */
    fun String.toWithErrorCode(errorCode: String): String = "$this($errorCode)"
}
