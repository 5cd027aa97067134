// Stand-in for the wall-pad maker's iMAP client library (not available): callback of one iMAP request.
package com.artncore.wallpadimap;

public interface RetProci
{
	void ProcSuccess();

	void ProcError();

	void ProcDoing();
}
