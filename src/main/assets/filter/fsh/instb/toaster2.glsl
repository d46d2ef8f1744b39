precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform sampler2D uTexture0; // metal
uniform sampler2D uTexture1; // soft light
uniform sampler2D uTexture2; // curves
uniform sampler2D uTexture3; // warm overlay
uniform sampler2D uTexture4; // colour shift

vec3 curve(sampler2D map, vec3 c) {
    return vec3(texture2D(map, vec2(c.r, 0.5)).r, texture2D(map, vec2(c.g, 0.5)).g, texture2D(map, vec2(c.b, 0.5)).b);
}

void main() {
    vec3 c = texture2D(sTexture, vTextureCoord).rgb;
    vec3 metal = texture2D(uTexture0, vTextureCoord).rgb;
    c = mix(c, curve(uTexture1, c * metal), 0.4);
    c = curve(uTexture2, c);
    c = mix(c, c * texture2D(uTexture3, vTextureCoord).rgb * 2.0, 0.5);
    gl_FragColor = vec4(curve(uTexture4, c), 1.0);
}
