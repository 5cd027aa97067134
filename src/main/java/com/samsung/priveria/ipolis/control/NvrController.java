/*
 * Multi-camera controller that reads device information through an NvrInfoParser.
 */
package com.samsung.priveria.ipolis.control;

class NvrController extends AbstractMultiCameraController {

	public NvrController() {
		parser = new NvrInfoParser();
	}

}
