/*
 * Encoding-type codes; DVRPlayer only plays ENC_H264, which JWebEyeParm also uses as its default.
 */
package com.obvito.libwebeye;

interface IEncType {
	public final byte ENC_WAVLET = 0x01;
	public final byte ENC_Deferential_WAVLET = 0x02;
	public final byte ENC_JPEG = 0x03;
	public final byte ENC_MPEG4 = 0x04;
	public final byte ENC_MPEG4P = 0x05;
	public final byte ENC_H264 = 0x06;
}
