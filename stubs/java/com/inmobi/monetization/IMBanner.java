// Stand-in for the InMobi banner: only named as a field type; no banner is ever made.
package com.inmobi.monetization;

public class IMBanner {
}
