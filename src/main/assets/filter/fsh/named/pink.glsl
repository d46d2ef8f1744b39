precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;

void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    vec3 pink = vec3(1.0, 0.75, 0.8);
    gl_FragColor = vec4(mix(color.rgb, color.rgb * pink + vec3(0.08, 0.0, 0.04), 0.6), color.a);
}
