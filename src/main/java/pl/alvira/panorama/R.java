package pl.alvira.panorama;

public final class R {
    public static final class attr {
        public static final int gyroscopeEnabled=0x7f0301a1;
        public static final int img=0x7f0301be;
        public static final int initialRotationX=0x7f0301da;
        public static final int initialRotationY=0x7f0301db;
        public static final int initialRotationZ=0x7f0301dc;

        private attr() {
        }
    }

    public static final class raw {
        public static final int program2dfragmentshader=0x7f0f0003;
        public static final int program2dvertexshader=0x7f0f0004;
        public static final int sphere=0x7f0f0005;
        public static final int walls_fragmentshader=0x7f0f0007;
        public static final int walls_vertexshader=0x7f0f0008;

        private raw() {
        }
    }

    public static final class string {
        public static final int app_name=0x7f100024;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] PanoramaGLSurfaceView={0x7f0301a1, 0x7f0301be, 0x7f0301da, 0x7f0301db, 0x7f0301dc};
        public static final int PanoramaGLSurfaceView_gyroscopeEnabled=0x00000000;
        public static final int PanoramaGLSurfaceView_img=0x00000001;
        public static final int PanoramaGLSurfaceView_initialRotationX=0x00000002;
        public static final int PanoramaGLSurfaceView_initialRotationY=0x00000003;
        public static final int PanoramaGLSurfaceView_initialRotationZ=0x00000004;

        private styleable() {
        }
    }

    private R() {
    }
}
