precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform sampler2D uTexture0; // curves
uniform sampler2D uTexture1; // overlay map
uniform sampler2D uTexture2; // vignette map
uniform sampler2D uTexture3; // blowout
uniform sampler2D uTexture4; // tone map

vec3 curve(sampler2D map, vec3 c) {
    return vec3(texture2D(map, vec2(c.r, 0.5)).r, texture2D(map, vec2(c.g, 0.5)).g, texture2D(map, vec2(c.b, 0.5)).b);
}

void main() {
    vec3 c = curve(uTexture0, texture2D(sTexture, vTextureCoord).rgb);
    c = mix(c, c * texture2D(uTexture1, vTextureCoord).rgb * 2.0, 0.3);
    float vignette = texture2D(uTexture2, vTextureCoord).r;
    c = mix(c, c * texture2D(uTexture3, vec2(vignette, 0.5)).rgb, 0.5) * vignette;
    gl_FragColor = vec4(curve(uTexture4, c), 1.0);
}
