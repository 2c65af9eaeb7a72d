/*
 * Lists request outcomes, each with a fixed int code and a readable message. SUCCESS is 0, codes
 * 1001 to 1004 are server-side failures and codes 2001 to 2004 are client-side ones. getValue
 * returns the code, and getMessage picks the text with a switch on the constant.
 */
package com.linecorp.advertise.family.api;

public enum ResultCode {

     SUCCESS(0),
     FAIL_1001(1001),
     FAIL_1002(1002),
     FAIL_1003(1003),
     FAIL_1004(1004),
     // Client error
     FAIL_2001(2001),
     FAIL_2002(2002),
     FAIL_2003(2003),
     FAIL_2004(2004);

     /**
      * Set once by the constructor; for example, FAIL_2003.getValue() returns 2003.
      */
     private final int code;

     ResultCode(int code) {
          this.code = code;
     }

     public String getMessage() {
          // The message stays empty only if a constant has no case. Each current constant has one,
          // so the default branch is not reached.
          String message = "";
          switch (this) {
               case SUCCESS:
                    message = "success";
                    break;

               // Server error
               case FAIL_1001:
                    message = "Server response time out.";
                    break;
               case FAIL_1002:
                    message = "Server response error";
                    break;
               case FAIL_1003:
                    message = "Server response parsing error";
                    break;
               case FAIL_1004:
                    message = "Server returns no ads.";
                    break;

               // Client error
               case FAIL_2001:
                    message = "Not initialized.";
                    break;
               case FAIL_2002:
                    message = "Network is not available.";
                    break;
               case FAIL_2003:
                    message = "Parameter error.";
                    break;
               case FAIL_2004:
                    message = "No more ads available.";
                    break;

               default:
                    break;
          }
          return message;
     }

     public int getValue() {
          return code;
     }
}
