/*
 * Draws its input through a vertex shader that multiplies every vertex by transformMatrix, so the
 * identity matrix set in the constructor leaves the picture unchanged. A caller puts the scale on
 * the matrix diagonal, for example 1.4 at matrix[0]. The quad's corners then fall outside the
 * viewport, so its centre part fills the view.
 */
package gpu;

import android.opengl.GLES20;
import android.opengl.Matrix;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Scales the picture about its centre by the 4x4 matrix; a scale above 1 zooms in.
 */
public final class ScaleFilter extends GPUImageFilter {
    public static final String VERTEX_SHADER = "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "uniform mat4 transformMatrix;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main()\n"
            + "{\n"
            + "    gl_Position = transformMatrix * position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}";

    public float[] matrix = new float[16];
    public int matrixLocation;

    public ScaleFilter() {
        super(VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
        Matrix.setIdentityM(matrix, 0);
    }

    @Override
    public void onInit() {
        super.onInit();
        // The uniform only has a location once the program is linked, which has happened by this
        // point in onInit.
        matrixLocation = GLES20.glGetUniformLocation(getProgram(), "transformMatrix");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Sends the current matrix once the filter is ready, so a scale set before init still
        // takes effect.
        setUniformMatrix4f(matrixLocation, matrix);
    }

    @Override
    public void setUniformMatrix4f(int location, float[] matrix) {
        super.setUniformMatrix4f(location, matrix);
    }
}
