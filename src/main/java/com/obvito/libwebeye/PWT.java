/*
 * Holds H.264 prediction weight table values; the constructor sizes each per-reference array at 64
 * entries, and chroma arrays keep two values per entry, one per chroma component.
 */
package com.obvito.libwebeye;

class PWT {		
	int luma_log2_weight_denom, chroma_log2_weight_denom,
		luma_weight_l0_flag, chroma_weight_l0_flag, 
		luma_weight_l1_flag, chroma_weight_l1_flag; 
	
	
	int[] luma_offset_l0, 
	 luma_offset_l1, 
	 luma_weight_l0, 
	 luma_weight_l1;
	
	int[][] 
		chroma_offset_l0, 
		chroma_weight_l0, 
		chroma_weight_l1, 
		chroma_offset_l1;
	
	PWT() {
		luma_weight_l0 = new int[64]; luma_offset_l0 = new int[64]; chroma_weight_l0 = new int[64][2];chroma_offset_l0 = new int[64][2];
		luma_weight_l1 = new int[64]; luma_offset_l1 = new int[64]; chroma_weight_l1 = new int[64][2];chroma_offset_l1 = new int[64][2];

	}
	
	
}
