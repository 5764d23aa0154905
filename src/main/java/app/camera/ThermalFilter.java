/*
 * GPUImage filter that recolours each pixel by brightness as a false-colour heat map. The vertex
 * shader passes positions and texture coordinates through unchanged. The fragment shader averages
 * red, green and blue, then blends blue to yellow for brightness below 0.5 and yellow to red above
 * it. Example: brightness 0.75 picks index 1 and a blend factor of 0.5, giving orange (1, 0.5, 0).
 */
package app.camera;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public final class ThermalFilter extends GPUImageFilter {

    public ThermalFilter() {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", "varying highp vec2 textureCoordinate;\n\nuniform sampler2D inputImageTexture;\n\nvoid main()\n{\n    lowp vec3 tc = vec3(1.0, 0.0, 0.0);\n\n    lowp vec3 pixcol = texture2D(inputImageTexture, textureCoordinate).rgb;\n    lowp vec3 colors[3];\n    colors[0] = vec3(0.0, 0.0, 1.0);\n    colors[1] = vec3(1.0, 1.0, 0.0);\n    colors[2] = vec3(1.0, 0.0, 0.0);\n    mediump float lum = (pixcol.r + pixcol.g + pixcol.b) / 3.0;\n    int ix = (lum < 0.5)? 0:1;\n    tc = mix(colors[ix], colors[ix + 1], (lum - float(ix) * 0.5) / 0.5);\n\n    gl_FragColor = vec4(tc, 1.0);\n}");
    }

    @Override
    public final void onInitialized() {
    }

    @Override
    public final void onInit() {
        super.onInit();
        GLES20.glGetUniformLocation(getProgram(), "intensity");
        GLES20.glGetUniformLocation(getProgram(), "filterColor");
    }
}
