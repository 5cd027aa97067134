/*
 * Base64 encodes and decodes over two alphabets: the standard one ending in '+' and '/', and a
 * URL-safe one ending in '-' and '_'. Each overload only picks an alphabet and passes it to
 * real_encode or real_decode, which do the bit work. String input is turned into bytes with the
 * platform default charset.
 */
package com.obvito.libwebeye;

public class MyBase64 {
	  static String charSet_original = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	  static String charSet_urlsafe = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
	  static byte[] encode_data_original;
	  static byte[] encode_data_url_safe;

	  static { 
		  // Byte copies of the alphabets let real_encode index an output character directly by a
		  // 6-bit value.
		  encode_data_original = new byte[64];
		  encode_data_url_safe = new byte[64];
		  for(int i = 0; i < 64; i++) {
			  encode_data_original[i] = (byte)charSet_original.charAt(i);
			  encode_data_url_safe[i] = (byte)charSet_urlsafe.charAt(i);

		  }
	  }
	  
      static String encode(String input) {
    	  return encode(input.getBytes());
      }
	
	  static String encode(byte[] input) {
		  return real_encode(input, encode_data_original);
	  }
	  
	  static byte[] decode(String input) {
		  return real_decode(input, charSet_original);
	  }

	  public static String encode_url(String input) {
		  return encode_url(input.getBytes());
	  }
	  
	  static String encode_url(byte[] input){
		  return real_encode(input, encode_data_url_safe);
	  }
	  
	  public static byte[] decode_url(String input) {
		  return real_decode(input, charSet_urlsafe);
	  }
	  
	  protected static String real_encode(byte[] input, byte[] data) {
		  
		  // 3 bytes -> 4 -bytes
		  byte[] result = new byte[(input.length/3) * 4];
		  // A leftover 1 or 2 bytes still take a full padded 4-character group, e.g. 5 bytes give
		  // 8 characters.
		  if(input.length % 3 > 0) result = new byte[result.length + 4];
		  int i = 0;
		  int ridx = 0;
		  while (i < input.length / 3) {
			  byte x0 = input[ridx++];
			  byte x1 = input[ridx++];
			  byte x2 = input[ridx++];
			  // Each 3-byte group yields four 6-bit indices; masking after each shift drops the
			  // sign bits of negative bytes.
			  result[i * 4 + 0] = data[(x0>>2) & 0x3f];
			  result[i * 4 + 1] = data[((x0<<4) & 0x30) | ((x1 >> 4) & 0xf)];
			  result[i * 4 + 2] = data[((x1<<2) & 0x3c) | ((x2 >> 6) & 0x3)];
			  result[i * 4 + 3] = data[x2 & 0x3f];
			  i++;
		  }
		  
		  // Two leftover bytes hold 16 bits: three characters and one '='.
		  if((input.length % 3) == 2) {
			  byte x0 = input[ridx++];
			  byte x1 = input[ridx++];
			  result[i * 4 + 0] = data[(x0>>2) & 0x3f];
			  result[i * 4 + 1] = data[((x0<<4) & 0x30) | ((x1 >> 4) & 0xf)];
			  result[i * 4 + 2] = data[((x1<<2) & 0x3c)];
			  result[i * 4 + 3] = '=';
		  }
		  
		  // One leftover byte holds 8 bits: two characters and '=='.
		  if((input.length % 3) == 1) {
			  byte x0 = input[ridx++];
			  result[i * 4 + 0] = data[(x0>>2) & 0x3f];
			  result[i * 4 + 1] = data[((x0<<4) & 0x30)];			  
			  result[i * 4 + 2] = '=';
			  result[i * 4 + 3] = '=';
		  }
		  return new String(result);		  
	  }
	  
	  /**
	   * Output shrinks by one byte per trailing '=', so "QQ==" gives 3 - 2 = 1 byte; the checks
	   * after each write return once that shortened array is full.
	   */
	  protected static byte[] real_decode(String input, String data) {
		  // 4 bytes -> 3 -bytes
		  byte[] result = new byte[(input.length()/4) * 3];
		  
		  if(input.endsWith("=")) result = new byte[result.length - 1];
		  if(input.endsWith("==")) result = new byte[result.length - 1];
		  
		  int i = 0;
		  int ridx = 0;
		  int couner = 0;
		  while (i < input.length() / 4) {			  
			  int x0 = data.indexOf(input.charAt(ridx++));
			  int x1 = data.indexOf(input.charAt(ridx++));
			  int x2 = 0;
			  if(input.charAt(ridx) == '=') x2 = 0;
			  else x2 = data.indexOf(input.charAt(ridx)); ridx++;
			  int x3 = 0;
			  if(input.charAt(ridx) == '=') x3 = 0;
			  else x3 = data.indexOf(input.charAt(ridx)); ridx++;
			  
			  result[couner++] = (byte)(((x0<<2) & 0xfc) | ((x1>>4) & 0x3));
			  if(couner >= result.length) return result;
			  result[couner++] = (byte)(((x1<<4) & 0xf0) | ((x2>>2) & 0xf));
			  if(couner >= result.length) return result;
			  result[couner++] = (byte)(((x2<<6) & 0xc0) | (x3 & 0x3f));
			  i++;
		  }		  		  
		  return result;
	  }

}
