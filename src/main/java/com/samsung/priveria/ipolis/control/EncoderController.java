/*
 * Gives the single-camera controller base an encoder-specific parser and adds an asynchronous
 * video-loss check. The check runs on a new thread that queries the device, splits the reply on
 * colons into a table and has the parser decode it. It then reports through sendMessage with code
 * 3001 and the caller's msgId.
 */
package com.samsung.priveria.ipolis.control;

import com.samsung.priveria.ipolis.information.EncoderInfo;
import com.samsung.priveria.ipolis.information.ResultData;
import com.util.LogUtil;

import java.util.Hashtable;

class EncoderController extends AbstractSingleCameraController {

	public EncoderController() {
		parser = new EncoderInfoParser();
	}

	/**
	 * Returns at once; the outcome arrives only through sendMessage. That message carries the HTTP
	 * layer's status code, and result data is built only when that status is 0 and left null
	 * otherwise.
	 */
	@Override
	void requestLossCheckInfo(final int msgId) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					ResponseData responseData = mHttpControl.query("/cgi-bin/control.cgi?msubmenu=vloss&action=check");
					int statusCode = responseData.getStatusCode();
					String[] xml = responseData.getResult();
					ResultData resultData = null;
					if (statusCode == 0) {
						Hashtable<String, String> table = mHttpControl.parseString(xml, ":");
						EncoderInfo.LossCheckInfo info = (EncoderInfo.LossCheckInfo) parser.parseLossCheckInfo(table);
						resultData = makeResultData(ResultData.TYPE_LOSS_CHECK_INFO, info, xml);
					}

					sendMessage(3001, msgId, statusCode, resultData);
				} catch (RuntimeException e) {
					LogUtil.errorLogInfo("", "", e);
					// Any exception is reported as status -1000000 with null data, so a failure
					// still produces a message for msgId.
					sendMessage(3001, msgId, -1000000, null);
				} catch (Exception e) {
					LogUtil.errorLogInfo("", "", e);
					sendMessage(3001, msgId, -1000000, null);
				}

			}
		}).start();
	}

}
