/*
 * Multi-camera controller that reads device information through a DvrInfoParser.
 */
package com.samsung.priveria.ipolis.control;

class DvrController extends AbstractMultiCameraController {

	public DvrController() {
		parser = new DvrInfoParser();
	}

}
