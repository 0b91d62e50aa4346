// Stand-in for the AppLovin MAX interface MaxError; NO_FILL is what a load with an empty ad unit id gets.
package com.applovin.mediation;

public interface MaxError {

    MaxError NO_FILL = new MaxError() {
        @Override
        public String getMessage() {
            return "No fill";
        }
    };

    String getMessage();
}
