// Stand-in for the SDK's block-processing interface that its cipher round classes implement.
package com.eldabex.android.gms.internal;

interface BlockProcessor {
   void process(byte[] input, byte[] output);
}
