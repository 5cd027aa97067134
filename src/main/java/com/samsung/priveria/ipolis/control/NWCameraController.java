/*
 * Single-camera controller that reads device information through an NWCameraInfoParser.
 */
package com.samsung.priveria.ipolis.control;

class NWCameraController extends AbstractSingleCameraController {

	public NWCameraController() {
		parser = new NWCameraInfoParser();
	}

}
