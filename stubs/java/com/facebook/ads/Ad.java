// Stand-in for the Meta Audience Network SDK interface Ad (used only as a type).
package com.facebook.ads;

public interface Ad {
}
