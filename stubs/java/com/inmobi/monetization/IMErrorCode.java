// Stand-in for InMobi's banner error code.
package com.inmobi.monetization;

public class IMErrorCode {
}
