/*
 * Groups one holder per parsed element type; no field is initialised here, so each starts null or
 * zero.
 */
package com.obvito.libwebeye;

class h264Stream {
	int num_seis;
	AUD myAUD;
	SEI mySEI;
	PPS myPPS;
	SEI[]  mySEIs;
	SLICE mySLICE;
	SPS mySPS;
	NAL myNAL;
}
