// The plugins' JavaScript modules that cordova.js loads: the light apps call their plugins through cordova.exec.
cordova.define('cordova/plugin_list', function(require, exports, module) {
module.exports = [];
module.exports.metadata = {};
});
